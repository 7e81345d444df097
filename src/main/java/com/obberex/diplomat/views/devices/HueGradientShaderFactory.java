/*
 * Builds the rainbow track for the hue bar: a linear gradient from red through yellow, green,
 * cyan, blue and magenta back to red, spread evenly from the top-left to the bottom-right corner
 * of whatever bounds the drawable is given.
 */
package com.obberex.diplomat.views.devices;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

class HueGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final MultilevelSwitchViewFactory.HueLightView owner;
    HueGradientShaderFactory(MultilevelSwitchViewFactory.HueLightView target) {
        this.owner = target;
    }
    @Override
    public Shader resize(int width, int height) {
        LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
                new int[] { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED },
                null, Shader.TileMode.REPEAT);
        return linearGradient;
    }
};
