package cn.com.broadlink.unify.libs.multi_language.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field of a BaseActivity or BaseFragment. The base class finds the view by id once
 * the layout is set, and gives it the app text of textKey and the hint of hintKey (0 = none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BLViewInject {

    int id();

    int textKey() default 0;

    int hintKey() default 0;
}
