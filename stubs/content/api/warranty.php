{"Warranty": [
 {"Title": "Fabric", "Description": "Five years against fading &amp; tearing."},
 {"Title": "Motors", "Description": "Three years, parts and labour.<br />Remote controls one year."}
]}
