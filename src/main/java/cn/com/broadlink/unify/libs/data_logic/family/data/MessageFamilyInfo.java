package cn.com.broadlink.unify.libs.data_logic.family.data;

/**
 * EventBus message: the family list changed (a family was left or deleted), so the home page
 * switches to a family that is still there.
 */
public class MessageFamilyInfo {
}
