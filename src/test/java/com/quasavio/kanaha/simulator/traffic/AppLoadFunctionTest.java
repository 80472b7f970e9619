package com.quasavio.kanaha.simulator.traffic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.jdom.Element;
import org.junit.Test;

public class AppLoadFunctionTest {

    @Test
    public void rampThenSineGiveTheLoadTheirParametersDefine() {
        Element ramp = new Element("function");
        ramp.setAttribute("slope", "2");
        ramp.setAttribute("duration", "5000");
        ramp.setAttribute("init_value", "10");
        Element sin = new Element("function");
        sin.setAttribute("amplitude", "5");
        sin.setAttribute("duration", "3000");
        sin.setAttribute("period", "1000");
        ArrayList functions = new ArrayList();
        functions.add(new RampFunction(ramp, 0));
        functions.add(new SinFunction(sin, 5000));
        AppLoadFunction load = new AppLoadFunction(functions, 100, 1);

        assertEquals(10.0, load.getArrivalRate(0), 1e-9);
        assertEquals(12.0, load.getArrivalRate(1000), 1e-9);
        assertEquals(5.0, load.getArrivalRate(6000), 1e-9);
        // past the end of the last window
        assertEquals(0.0, load.getArrivalRate(8000), 1e-9);
    }
}
