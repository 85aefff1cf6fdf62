// Stand-in for the handwriting SDK's page view: the view a page is drawn through, typed by its
// drawing context. No caller here uses a member of it.
package com.evtatec.atk.core;

public interface IPageView<T> {
}
