// Stand-in for MPermissions (com.zhy.m.permission), which no registry serves: marks the method
// that a granted request code runs; the project's X$$PermissionProxy classes call it.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionGrant {
    int value();
}
