package cn.com.broadlink.unify.app.product.view.activity;

/**
 * The room-adding screen under the product package's name: the family package's screen, whose
 * callers (the room choice while adding a device) it serves the same way.
 */
public class AddCustomRoomActivity extends cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity {
}
