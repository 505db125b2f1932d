/*
 * A single shared XPath node test that prints as "*" and is not a string-value test; its accept
 * hands the visitor this object.
 */
package com.hp.hpl.sparta.xpath

import com.cyrelix.app.t9search.search.hp.hpl.sparta.xpath.NodeTest
import com.cyrelix.app.t9search.search.hp.hpl.sparta.xpath.Visitor

class AllElementTest private constructor() : NodeTest() {
    override fun accept(visitor: Visitor?) {
        visitor!!.visit(this)
    }

    override fun toString(): String {
        return "*"
    }

    override fun isStringValue(): Boolean {
        return false
    }

    companion object {
        val INSTANCE = AllElementTest()
    }
}
