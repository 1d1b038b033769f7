/*
 * Contract for objects that take input events and draw onto a surface using a map and a config.
 */
package com;

public interface InputRenderer {
    void handleInput(InputEvent event);
    void render(RenderSurface surface, RenderMap map, RenderState.Config config);
}
