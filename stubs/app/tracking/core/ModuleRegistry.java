// Stand-in for the tracking SDK's module registry: keeps the registered modules and starts each.
package app.tracking.core;

import java.util.ArrayList;
import java.util.List;

import app.tracking.config.ConfigModule;

public class ModuleRegistry {
    private static ModuleRegistry instance;
    public final List<ConfigModule> modules = new ArrayList<>();

    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    public void register(ConfigModule module) {
        modules.add(module);
        module.start();
    }
}
