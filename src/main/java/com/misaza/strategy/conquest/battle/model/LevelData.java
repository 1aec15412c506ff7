package com.misaza.strategy.conquest.battle.model;

import java.io.Serializable;

/**
 * One level's content: the "data" JSON of the level reply, kept in the cache as text and handed
 * to Unity as it was received.
 */
public class LevelData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String json;

    public void setJson(String json) {
        this.json = json;
    }

    public String getContent() {
        return json;
    }
}
