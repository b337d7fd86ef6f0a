{"Gallery": ["http://api.shop.example/api/img/awning.png", "http://api.shop.example/api/img/blind.png"]}
