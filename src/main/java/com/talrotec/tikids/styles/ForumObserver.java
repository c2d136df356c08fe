/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.talrotec.tikids.styles;

public final class ForumObserver {
}
