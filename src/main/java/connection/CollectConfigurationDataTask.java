/*
 * A connection-flow task. Its execute starts a named background thread that runs TaskRunnable on
 * this task, and its describe turns a resource map into log text.
 */
package connection;

import java.util.Map;
import java.util.TreeMap;

import app.conversation.fetch.AbstractTask;
import app.task.TaskRunnable;
import config.ConfigurationType;

/**
 * Connection step that logs the app's messaging configuration (its bool, integer and dimen
 * resources) and records when it was last published; it runs off the calling thread and always
 * succeeds.
 */
public class CollectConfigurationDataTask extends AbstractTask {

    @Override
    public void execute() {
        // Returns before the work runs. The work runs on a new thread named as getTaskName
        // returns.
        new Thread(new TaskRunnable(this), "CollectConfigurationDataTask").start();
    }

    @Override
    public String getTaskName() {
        return "CollectConfigurationDataTask";
    }

    /**
     * One line per value, sorted by name, e.g. "\nBoolean show_timestamp = true".
     */
    public String describe(Map<String, Object> values, ConfigurationType type) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap orders the lines by key whatever the order of the caller's map.
        // An empty map gives an empty string, and a null value prints as "null".
        for (Map.Entry<String, Object> entry : new TreeMap<>(values).entrySet()) {
            builder.append('\n').append(type).append(' ').append(entry.getKey()).append(" = ").append(entry.getValue());
        }
        return builder.toString();
    }
}
