package com.privenex.engine.api.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

    @Test
    public void transitionIsWrittenAndReadBack() {
        EvInterface engine = EngineTestDoc.open("deck.pptx");
        SlideAPI slide = SlideAPI.getInstance();
        SlideAPI.TransitionInfo info = new SlideAPI.TransitionInfo();
        info.oEffectType = SlideAPI.TRANSITION_EFFECT_TYPE.PUSH;
        info.oOptionType = SlideAPI.TRANSITION_OPTION_TYPE.FROM_LEFT;
        info.nDuration = 500;
        info.bAdvClick = true;
        info.bAdvTime = true;
        info.nAdvTime = 3000;

        slide.setTransitionInfo(2, info);
        EV.SLIDE_TRANSITION_INFO handed = engine.IGetSlideShowEffect(2);
        assertEquals(3, handed.nEffectType);
        assertEquals(5, handed.nOptionType);
        assertEquals(3000, handed.nAdvTime);
        assertTrue(engine.IDocumentModified_Editor());

        SlideAPI.TransitionInfo read = slide.getTransitionInfo(2, new SlideAPI.TransitionInfo());
        assertEquals(SlideAPI.TRANSITION_EFFECT_TYPE.PUSH, read.oEffectType);
        assertEquals(SlideAPI.TRANSITION_OPTION_TYPE.FROM_LEFT, read.oOptionType);
        assertEquals(500, read.nDuration);
    }

    @Test
    public void unknownEngineCodesReadAsNone() {
        EvInterface engine = EngineTestDoc.open("deck.pptx");
        engine.ISetSlideShowEffect(3, 60, 70, 0, false, false, 0);
        SlideAPI.TransitionInfo read = SlideAPI.getInstance().getTransitionInfo(3, new SlideAPI.TransitionInfo());
        assertEquals(SlideAPI.TRANSITION_EFFECT_TYPE.NONE, read.oEffectType);
        assertEquals(SlideAPI.TRANSITION_OPTION_TYPE.NONE, read.oOptionType);
    }
}
