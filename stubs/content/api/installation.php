{"Title": "Installation", "Description": "Our fitters measure &amp; install within two weeks.<br />Most jobs take one day."}
