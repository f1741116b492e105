package com.nutaku.game.sdk.osapi.model;

/**
 * Stand-in for a Nutaku user's profile.
 */
public class NutakuPerson {
    private final String id;

    public NutakuPerson(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
