// Stand-in for FaceUnity's core SDK (com.faceunity.core, whose native face tracker and licence are not
// available): the AI kit that reports face tracking.
package com.faceunity.core.faceunity;

public class FUAIKit {

    private static final FUAIKit INSTANCE = new FUAIKit();

    private FUAIKit() {
    }

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    /**
     * The tracker's confidence (0..1) that the face with this index is in the picture. No face tracker runs
     * here (there is no native engine, and FURenderer refuses the missing licence), so no face is ever
     * tracked: 0.
     */
    public float getFaceProcessorGetConfidenceScore(int faceIndex) {
        return 0f;
    }
}
