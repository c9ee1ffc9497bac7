package cn.com.broadlink.unify.libs.data_logic.ifttt;

/**
 * The family's linkages (IFTTT rules). Handed to the home page's family data loading.
 */
public class BLIFTTTManager {
}
