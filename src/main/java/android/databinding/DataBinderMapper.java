/*
 * Maps the root view of an inflated binding layout to its binding object by reflection.
 * getDataBinder reads the root's tag, turns the layout name in it into a binding class name and
 * calls that class's static bind method. getLayoutId turns a tag back into a layout resource id by
 * reading the R$layout field of the same name. convertBrIdToString scans BR's public int fields
 * for one equal to the id. Lookup failures give null or 0, except a binding class that exists but
 * cannot be invoked, which throws.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Generated-style mapper that DataBindingUtil 1.3.1 creates. A layout of a binding carries the root
 * tag {@code layout/<name>_0}; its binding is {@code com.galvatra.mliao.databinding.<Name>Binding}
 * with the static {@code bind(View, DataBindingComponent)} that checks that tag.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding 1.3.1 reads it. */
    static final int TARGET_MIN_SDK = 19;
    private static final String BINDING_PACKAGE = "com.galvatra.mliao.databinding.";

    public DataBinderMapper() {
    }

    /**
     * layoutId is not read; the tag alone picks the class, so a root without a String tag starting
     * with "layout/" yields null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        return bind(bindingClassName((String) tag), bindingComponent, view);
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // For "layout/activity_main_0" the field name is "activity_main"; a tag without the "_0"
        // suffix or with no such field gives 0.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            return Class.forName("com.galvatra.mliao.R$layout").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        // Linear scan where the first field with that value wins; a field that cannot be read ends
        // the search with null.
        for (java.lang.reflect.Field field : com.galvatra.mliao.BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    private static String bindingClassName(String tag) {
        // The name runs from after "layout/" up to the last underscore, so
        // "layout/activity_main_0" becomes "ActivityMain" plus "Binding" under BINDING_PACKAGE;
        // empty parts from doubled underscores are skipped.
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        StringBuilder sb = new StringBuilder(BINDING_PACKAGE);
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.append("Binding").toString();
    }

    private static ViewDataBinding bind(String className, DataBindingComponent component, View view) {
        Class<?> bindingClass;
        try {
            // A missing class means the layout has no binding, so null is returned instead of
            // throwing.
            bindingClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            Method bind = bindingClass.getMethod("bind", View.class, DataBindingComponent.class);
            // A static method is invoked with a null receiver; a missing bind(View,
            // DataBindingComponent), or one that throws, becomes a RuntimeException naming the
            // view's tag.
            return (ViewDataBinding) bind.invoke(null, view, component);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no binding for " + view.getTag(), e);
        }
    }
}
