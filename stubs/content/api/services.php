{"Service": [
 {"Title": "Awnings", "Description": "Retractable awnings for patios &amp; shop fronts.<br />Manual or motorised."},
 {"Title": "Blinds", "Description": "Roller, vertical &amp; venetian blinds."},
 {"Title": "Repairs", "Description": "We repair fabric, arms and motors."}
]}
