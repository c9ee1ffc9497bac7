package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * A time window condition of a linkage.
 */
public class IFTConditionTimeInfo implements Serializable {
}
