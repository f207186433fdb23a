package com.peldevo.scenemodule.model;

/**
 * One cell of the idiom word grid.
 */
public class IdiomWordsBean {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
