/*
 * Holds one coin's listing exactly as LoadCoins reads it from the server's JSON. Every field stays
 * a string, so prices and percentage changes are shown as received and are never parsed or rounded
 * here.
 */
package com.velrivex.bitcoincryptonews;

/**
 * One coin as the server lists it; id is the coin's rank.
 */
public class Coin {

    /**
     * The fields are package-private, so code in this package may read them directly; the getters
     * return the same values.
     */
    String id, name, symbol, price, percent_1h, percent_24h, percent_7d;

    public Coin(String id, String name, String symbol, String price, String percent_1h, String percent_24h, String percent_7d) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.price = price;
        this.percent_1h = percent_1h;
        this.percent_24h = percent_24h;
        this.percent_7d = percent_7d;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPrice() {
        return price;
    }

    public String getPercent_1h() {
        return percent_1h;
    }

    public String getPercent_24h() {
        return percent_24h;
    }

    public String getPercent_7d() {
        return percent_7d;
    }
}
