package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the run history of some scenes: skip records, then at most step records.
 */
public class ParamQueryHistory {

    public int skip;

    public int step;

    public List<String> sceneidlist = new ArrayList<>();

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public List<String> getSceneidlist() {
        return sceneidlist;
    }
}
