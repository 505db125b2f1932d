/*
 * Declares an empty public class that declares no fields, methods or constructors.
 */
package com.cyrelix.app;

public class DataBindingTriggerClass {
}
