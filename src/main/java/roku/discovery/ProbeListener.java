/*
 * Callback that receives the fresh device list after each probe round.
 */
package roku.discovery;

import roku.model.RkDeviceInfo;

import java.util.List;

public interface ProbeListener {
    void onProbed(List<RkDeviceInfo> devices);
}
