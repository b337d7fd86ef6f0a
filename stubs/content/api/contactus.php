{"Title": "Contact us", "Description": "Open Monday to Saturday, 9 to 5.<br />Write to us with the form below."}
