/*
 * Forwards configuration messages to a ConfigManagerCore: when accepts approves the map, a
 * TaskRunnable wrapping this bridge is queued on the manager's executor. The first argument is
 * ignored.
 */
package app.audio;

import java.util.Map;

import util.TaskRunnable;

public final class ConfigEventBridge implements MessageHandler {
    public final ConfigManagerCore handler;

    public ConfigEventBridge(ConfigManagerCore configManager) {
        this.handler = configManager;
    }

    @Override
    public final void handle(Object obj, Map map) {
        if (ConfigManagerCore.accepts(this.handler, map)) {
            this.handler.executor.execute(new TaskRunnable(5, this));
        }
    }
}
