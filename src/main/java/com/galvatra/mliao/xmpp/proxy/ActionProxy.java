/*
 * Routes Android Intents to methods of an XmppAction by action string. The constructor scans
 * XmppAction's public methods once and maps each @Action value to its Method. assignsAction then
 * looks up intent.getAction() and invokes the matching method on the held control object. For a
 * one-parameter method it passes the intent's serializable extra stored under the same action key.
 */
package com.galvatra.mliao.xmpp.proxy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 方法代理类
 */
public class ActionProxy {
    public static final String TAG = "ActionProxy";
    private HashMap<String, Method> mMethodMap;

    private XmppAction mControl;

    /**
     * 构造器，反射获取所有加了注解的方法
     */
    public ActionProxy(@NonNull XmppAction control) {
        this.mControl = control;
        mMethodMap = new HashMap<String, Method>();

        // 将加注解的方法找出来
        Method[] methods = XmppAction.class.getMethods();
        for (int i = 0, size = methods.length; i < size; i++) {
            Method method = methods[i];
            Action annotation = method.getAnnotation(Action.class);
            if (annotation != null) {
                // Two methods with the same action value make construction fail at once, so one
                // cannot silently replace the other in the map.
                if (mMethodMap.containsKey(annotation.value())) {
                    throw new RuntimeException("XmppAction 方法的注解 action重复，请检查");
                }
                mMethodMap.put(annotation.value(), method);
            }
        }
    }

    /**
     * 分发action
     */
    public void assignsAction(Intent intent) {
        String action = intent.getAction();
        //通过action 获取一个被加了注解的method
        Method method = mMethodMap.get(action);
        if (method == null) {
            Log.e(TAG, "XmppAction 中没有方法注解这个action");
            return;
        }

        try {
            // 反射执行方法
            if (method.getParameterTypes().length == 1) {
                method.invoke(mControl, intent.getSerializableExtra(action));
                return;
            }

            // A method with two or more parameters matches neither branch and is skipped without
            // any log.
            if (method.getParameterTypes().length == 0) {
                method.invoke(mControl);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
