package cn.com.broadlink.unify.app.main.fragment.main;

/**
 * The home page's tab of devices other users share with this one ("ID_SHARE_DEVICE"): the same
 * device list and quick control as a room, over the shared devices.
 */
public class HomepageShareDevFragment extends HomepageDevFragment {
}
