/*
 * Callback type with the single method onViewAttached. It also nests an abstract BaseHandler and
 * seven empty final subclasses of it.
 */
package com;

import android.view.View;

public interface ViewListener {
    final class BackHandler extends BaseHandler {
    }

    abstract class BaseHandler {
    }

    final class ClickHandler extends BaseHandler {
    }

    final class DefaultHandler extends BaseHandler {
    }

    final class EditHandler extends BaseHandler {
    }

    final class FocusHandler extends BaseHandler {
    }

    final class GestureHandler extends BaseHandler {
    }

    final class HoverHandler extends BaseHandler {
    }

    boolean onViewAttached(View view);
}
