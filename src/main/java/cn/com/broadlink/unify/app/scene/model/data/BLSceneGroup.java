/*
 * A plain holder that pairs a group name with its scene categories. categoryList starts empty and
 * has no setter, so callers fill the live list returned by getCategoryList.
 */
package cn.com.broadlink.unify.app.scene.model.data;

import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene categories shown under one group name (the categories' tag).
 */
public class BLSceneGroup {

    public String name;

    public List<SceneClassifyInfo> categoryList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SceneClassifyInfo> getCategoryList() {
        return categoryList;
    }
}
