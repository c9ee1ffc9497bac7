package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * The place a weather or sun trigger is watched at.
 */
public class IFTLocate implements Serializable {
}
