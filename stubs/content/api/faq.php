{"faq": [
 {"Title": "How long does fitting take?", "Description": "Most jobs take one day.<br />Large awnings may take two."},
 {"Title": "Do you give quotes?", "Description": "Yes, free &amp; without obligation."}
]}
