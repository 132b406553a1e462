package com.alnevia.app.jf_new;

/**
 * The four quarters of a scoring year. getIndex() is the String that ScoreList.quarterly carries,
 * so it can be used as a key into a map built from ScoreList.getQuarterly().
 */
public enum QUARTERLY {
    FIRST("1"), SECOND("2"), THIRD("3"), FOURTH("4");

    private final String index;

    QUARTERLY(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
