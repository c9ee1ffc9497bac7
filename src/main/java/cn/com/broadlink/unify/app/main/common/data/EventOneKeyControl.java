package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted when a one-key (all on / all off) control has finished, so device lists redraw.
 */
public class EventOneKeyControl {
}
