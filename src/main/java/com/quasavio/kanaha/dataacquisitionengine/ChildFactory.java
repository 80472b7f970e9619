package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Collection;

// find child contexts from id and type
interface ChildFactory {

    /**
     * The implementations here return null when the id is not part of their set.
     */
    MetricContext getChild( int childType,
                            int childId );

    Collection getChildren(); // context for each child

}
