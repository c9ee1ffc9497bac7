package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.Comparator;

/**
 * Orders countries, provinces and cities by their pinyin (case ignored); entries without pinyin
 * come last.
 */
public class PinyinComparator implements Comparator<PinyinComparator.PinyinItem> {

    public static final PinyinComparator INSTANCE = new PinyinComparator();

    /** An area entry with a pinyin spelling of its name. */
    public interface PinyinItem {
        String getPinyin();
    }

    @Override
    public int compare(PinyinItem o1, PinyinItem o2) {
        String p1 = o1.getPinyin();
        String p2 = o2.getPinyin();
        if (p1 == null || p2 == null) {
            return p1 == null ? (p2 == null ? 0 : 1) : -1;
        }
        return p1.compareToIgnoreCase(p2);
    }
}
