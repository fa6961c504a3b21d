/*
 * Adapts WebServiceStandIn to JUnit's ExternalResource: before() calls start and after() calls
 * stop. ExternalResource runs after() in a finally block, so stop follows even when tests fail,
 * but not when start threw.
 */
package com.zentedex.bajajauto;

import org.junit.rules.ExternalResource;

import standin.WebServiceStandIn;

/**
 * The one place where tests start the web-service stand-in (stubs/server): as a @ClassRule it starts
 * the server with a fresh copy of the seed before a test class and stops it after, so that the next
 * class (possibly in another Robolectric sandbox) can bind the ports again.
 */
public class StandIn extends ExternalResource {
    @Override
    protected void before() throws Exception {
        WebServiceStandIn.start();
    }

    @Override
    protected void after() {
        WebServiceStandIn.stop();
    }
}
