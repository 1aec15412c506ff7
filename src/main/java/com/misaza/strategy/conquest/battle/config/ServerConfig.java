package com.misaza.strategy.conquest.battle.config;

import java.io.Serializable;

/**
 * The game config as the server sent it; kept in the cache and read back whole.
 */
public class ServerConfig implements Serializable {
    private String json;

    public void load(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
