package com.nutaku.game.sdk.osapi.people;

import com.nutaku.game.sdk.osapi.model.NutakuPerson;

import java.util.List;

/**
 * Stand-in for the Nutaku sandbox's answer to a profile request.
 */
public class NutakuPeopleResponse {
    private final List<NutakuPerson> persons;

    public NutakuPeopleResponse(List<NutakuPerson> persons) {
        this.persons = persons;
    }

    public List<NutakuPerson> getPersons() {
        return persons;
    }
}
