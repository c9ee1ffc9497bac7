/*
 * Carries a scene template between Android components as a Parcelable. Each class writes its
 * fields in a fixed order and reads them back through its CREATOR and Parcel constructor in the
 * same order. The outer class holds the default name and icon ids and a list of ActionData. Each
 * ActionData holds product ids and a command with its paired params and vals.
 */
package cn.com.broadlink.unify.app.scene.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene template: the name and icon a new scene starts with and the actions it puts on the
 * devices the user picks. A scene made from a template keeps the template (without the default
 * name and icon) in its extend content, so its actions can be picked again later.
 */
public class SceneDescriptionInfo implements Parcelable {

    /**
     * May be null; writeString and readString carry a null through the parcel unchanged.
     */
    public String defaultNameId;

    public String defaultIconId;

    /**
     * Starts empty, but the Parcel constructor replaces it with whatever list was written. That is
     * null if a null list was set before writing.
     */
    public List<ActionData> actions = new ArrayList<>();

    public SceneDescriptionInfo() {
    }

    /**
     * The read order (name id, icon id, actions) must match writeToParcel exactly, or the fields
     * are read back as the wrong values.
     */
    protected SceneDescriptionInfo(Parcel in) {
        defaultNameId = in.readString();
        defaultIconId = in.readString();
        actions = in.createTypedArrayList(ActionData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultNameId);
        dest.writeString(defaultIconId);
        // Each ActionData is written through its own writeToParcel. createTypedArrayList reads
        // them back with ActionData.CREATOR.
        dest.writeTypedList(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Intent extras use this CREATOR to rebuild the object; it must be public static
     * and named CREATOR.
     */
    public static final Creator<SceneDescriptionInfo> CREATOR = new Creator<SceneDescriptionInfo>() {
        @Override
        public SceneDescriptionInfo createFromParcel(Parcel in) {
            return new SceneDescriptionInfo(in);
        }

        @Override
        public SceneDescriptionInfo[] newArray(int size) {
            return new SceneDescriptionInfo[size];
        }
    };

    public String getDefaultNameId() {
        return defaultNameId;
    }

    public void setDefaultNameId(String defaultNameId) {
        this.defaultNameId = defaultNameId;
    }

    public String getDefaultIconId() {
        return defaultIconId;
    }

    public void setDefaultIconId(String defaultIconId) {
        this.defaultIconId = defaultIconId;
    }

    /**
     * Returns the live list, so changes made through it change this template.
     */
    public List<ActionData> getActions() {
        return actions;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setActions(List<ActionData> actions) {
        this.actions = actions;
    }

    /**
     * One action of a template: the command (name, params and their values, params[i] set to
     * vals[i]) and the products (pids) whose devices it applies to.
     */
    public static class ActionData implements Parcelable {

        public String name;

        public List<String> pids = new ArrayList<>();

        /**
         * Parallel to vals: the entry at index i names the param that vals[i] sets. For example,
         * params [pwr, level] with vals [1, 50] sets pwr to 1 and level to 50.
         */
        public List<String> params = new ArrayList<>();

        /**
         * Elements are untyped so they can hold numbers, strings and similar values. Each one must
         * be a type that Parcel.writeValue supports, or writeToParcel throws a RuntimeException.
         */
        public List<Object> vals = new ArrayList<>();

        public ActionData() {
        }

        /**
         * Reads in the order writeToParcel writes: name, pids, params, vals.
         */
        protected ActionData(Parcel in) {
            name = in.readString();
            pids = in.createStringArrayList();
            params = in.createStringArrayList();
            // readList fills an existing list, so a new one is created first. ActionData's class
            // loader resolves any app classes among the values.
            vals = new ArrayList<>();
            in.readList(vals, ActionData.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeStringList(pids);
            dest.writeStringList(params);
            dest.writeList(vals);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActionData> CREATOR = new Creator<ActionData>() {
            @Override
            public ActionData createFromParcel(Parcel in) {
                return new ActionData(in);
            }

            @Override
            public ActionData[] newArray(int size) {
                return new ActionData[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPids() {
            return pids;
        }

        public void setPids(List<String> pids) {
            this.pids = pids;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public List<Object> getVals() {
            return vals;
        }

        public void setVals(List<Object> vals) {
            this.vals = vals;
        }
    }
}
