package com.cyrelix.app.app;

/**
 * Empty marker for the component tree; holds no members.
 */
public final class DialerApp_ComponentTreeDeps {
}
