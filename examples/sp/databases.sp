# Shielded-plug databases: "database <id>", then its blocks: "block <id> <length> <max tasks>"
database 1
block 10 4 1
block 11 8 2
block 12 16 1
