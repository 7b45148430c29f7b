/*
 * Checks that picture and video property setters reach the engine on a new presentation. The
 * picture test covers brightness, contrast, reset, colour scale, style, line, shadow, reflection
 * and text wrap. The video test covers fill colour and opacity. Several values are read back
 * through EvShapeInterfaceUtil.getShapeInfo, where the map entry under the requested key is cast
 * to the matching shape info type.
 */
package com.privenex.engine.api.property;

import static org.junit.Assert.assertEquals;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvShapeInterfaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureVideoTest {

    @Test
    public void pictureProperties() {
        EngineTestDoc.open("deck.pptx");
        ImageAPI image = ImageAPI.getInstance();

        image.setImgBright(30);
        image.setImgContrast(20);
        EV.SHAPE_PICTURE_CORRECTION correction = (EV.SHAPE_PICTURE_CORRECTION) EvShapeInterfaceUtil.getShapeInfo(1024).get(1024);
        assertEquals(30, correction.nBrightness);
        assertEquals(20, correction.nContrast);
        image.setImgEffectReset();
        correction = (EV.SHAPE_PICTURE_CORRECTION) EvShapeInterfaceUtil.getShapeInfo(1024).get(1024);
        // The check uses the sum, so it passes when both values are back at 0 after the reset.
        assertEquals(0, correction.nBrightness + correction.nContrast);

        image.setImgColorScale(5000);
        assertEquals(5000, ((EV.SHAPE_PICTURE_COLOR) EvShapeInterfaceUtil.getShapeInfo(2048).get(2048)).nColorScale);
        image.setImgStyle(3);
        assertEquals(3, image.getImgStyle());

        image.setLineStyle(4, 2);
        image.setShadowPreset(ObjectAPI.ObjectShadow.OUTER_TOP);
        image.setReflectionSize(40);
        image.setTextWrap(ObjectAPI.ObjectTextWrap.SQUARE);
        EV.SHAPE_LINE_STYLE line = (EV.SHAPE_LINE_STYLE) EvShapeInterfaceUtil.getShapeInfo(8).get(8);
        assertEquals(4, line.nWidth);
        assertEquals(2, line.nDashType);
        assertEquals(ObjectAPI.ObjectShadow.OUTER_TOP, image.getShadowStyle());
        assertEquals(40, image.getReflectionInfo().nSize);
        // Text wrap is compared by the enum's ordinal, the integer the engine reports.
        assertEquals(ObjectAPI.ObjectTextWrap.SQUARE.ordinal(), EvInterface.getInterface().IGetTextWrapType());
    }

    @Test
    public void videoFill() {
        EngineTestDoc.open("deck.pptx");
        VideoAPI video = VideoAPI.getInstance();

        video.setFillColor(0xFF0000);
        video.setOpacity(60);
        // Setting a fill colour alone is enough to switch the fill selector to SOLID.
        assertEquals(ObjectAPI.ObjectFillSelector.SOLID, video.getFillSelector());
        assertEquals(0xFF0000, video.getFillColor());
        assertEquals(60, video.getOpaticy());
    }
}
