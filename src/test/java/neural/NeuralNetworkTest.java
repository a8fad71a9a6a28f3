/*
 * Checks the network's shape, arithmetic and crossover. Weight counts follow the layer sizes,
 * process hands its outputs to a listener, and crossover mixes two parents' weights with some
 * mutation.
 */
package neural;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class NeuralNetworkTest {

    @Test
    public void randomNetworkHasItsLayersAndWeightsInRange() {
        NeuralNetwork network = NetworkFactory.createRandom(new int[]{3, 4, 5, 2});
        // There is one weight per pair of neurons in neighbouring layers and no biases: 12 + 20 +
        // 10 = 42.
        assertEquals(3 * 4 + 4 * 5 + 5 * 2, network.getWeights().length);
        assertEquals(3, network.inputLayer.neurons.length);
        assertEquals(2, network.hiddenLayers.length);
        assertEquals(5, network.hiddenLayers[1].neurons.length);
        assertEquals(2, network.outputLayer.neurons.length);
        for (float w : network.getWeights())
            assertTrue(w >= -3 && w <= 3);
    }

    @Test
    public void processHandsTheWeightedSumsToTheListener() {
        // 2 inputs -> 2 hidden -> 1 output; h0 = x0 + 2*x1, h1 = 3*x0 - x1, out = h0 - 2*h1
        NeuralNetwork network = new NeuralNetwork(new float[]{1, 2, 3, -1, 1, -2}, new int[]{2, 2, 1});
        // A one-element array lets the anonymous listener store the output, and the assertion
        // after process relies on the listener having run by then.
        final float[][] got = new float[1][];
        network.process(new float[]{2, 1}, new OutputListener() {
            @Override
            public void processOutput(float[] output) {
                got[0] = output;
            }
        });
        // With inputs 2 and 1, h0 = 4 and h1 = 5, so out = 4 - 10 = -6. The raw weighted sum is
        // expected, with no activation applied.
        assertArrayEquals(new float[]{4 - 2 * 5}, got[0], 1e-6f);
    }

    @Test
    public void crossoverTakesHalfFromEachParentAndMutatesAtTheRate() {
        int[] sizes = {30, 30, 30};
        // Parents filled with 1 and 2 make each child weight's source visible. Layers of 30, 30
        // and 30 give 2 * 900 = 1800 weights.
        NeuralNetwork a = new NeuralNetwork(filled(1800, 1f), sizes);
        NeuralNetwork b = new NeuralNetwork(filled(1800, 2f), sizes);
        int fromA = 0, fromB = 0, mutated = 0;
        for (int round = 0; round < 10; round++) {
            float[] child = NetworkFactory.crossover(a, b).getWeights();
            assertEquals(1800, child.length);
            for (float w : child) {
                assertTrue(w >= -3 && w <= 3);
                if (w == 1f) fromA++;
                else if (w == 2f) fromB++;
                else mutated++;
            }
        }
        // 10% of 18000 weights mutate; the rest split half and half between the parents.
        assertTrue("mutated " + mutated, mutated > 1500 && mutated < 2100);
        assertTrue("a " + fromA + " b " + fromB, Math.abs(fromA - fromB) < 300);
    }

    private static float[] filled(int n, float value) {
        float[] weights = new float[n];
        Arrays.fill(weights, value);
        return weights;
    }
}
