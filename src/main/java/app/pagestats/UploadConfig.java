package app.pagestats;

import java.util.Map;

/**
 * How the tracker uploads: every uploadInterval seconds, batchSize records per request. The
 * statistics server can change both (ConfigUploadTask); values that are not positive numbers are
 * ignored.
 */
public final class UploadConfig
{
    public int uploadInterval = 60;
    public int batchSize = 20;

    public void update(Map<String, String> values)
    {
        uploadInterval = positive(values.get("uploadInterval"), uploadInterval);
        batchSize = positive(values.get("batchSize"), batchSize);
    }

    private static int positive(String value, int current)
    {
        try {
            int parsed = Integer.parseInt(value);
            return parsed > 0 ? parsed : current;
        } catch (NumberFormatException e) {
            return current;
        }
    }
}
