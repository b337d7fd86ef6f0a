{"Description": "Awnings, blinds &amp; shutters made to measure.<br />Call us for a free quote."}
