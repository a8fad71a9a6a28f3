/*
 * Checks Evolution.evolve. The given number of best-rated subjects keep their networks, the others
 * get fresh ones of the same shape, and subjects without a network stay without one. The
 * generation counter is static, so each test compares against the value it read beforehand.
 */
package genetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import neural.NetworkFactory;
import neural.NeuralNetwork;
import trainer.TrainingSubject;

public class EvolutionTest {
    /**
     * Only the rating and the network matter to these tests; the other members return fixed
     * values.
     */
    static class Subject implements TrainingSubject {
        final float rating;
        NeuralNetwork network;
        Subject(float rating, NeuralNetwork network) { this.rating = rating; this.network = network; }
        @Override public void activate() {}
        @Override public int getTeam() { return 0; }
        @Override public float getDifficulty() { return 0; }
        @Override public float getRating() { return rating; }
        @Override public NeuralNetwork getNeuralNetwork() { return network; }
        @Override public void setNeuralNetwork(NeuralNetwork network) { this.network = network; }
    }

    private static NeuralNetwork net() {
        // Layers of 3, 4 and 2 give 3*4 + 4*2 = 20 weights.
        return NetworkFactory.createRandom(new int[]{3, 4, 2});
    }

    @Test
    public void keepsTheBestRatedAndRenewsTheRest() {
        Subject[] subjects = new Subject[6];
        float[] ratings = {3, 9, 1, 7, 5, 2};
        NeuralNetwork[] before = new NeuralNetwork[6];
        for (int i = 0; i < 6; i++) {
            before[i] = net();
            subjects[i] = new Subject(ratings[i], before[i]);
        }
        int generation = Evolution.getGeneration();

        Evolution.evolve(subjects, 2);

        assertEquals(generation + 1, Evolution.getGeneration());
        for (int i = 0; i < 6; i++) {
            // Ratings 9 and 7 are the two best, matching the keep count of 2.
            if (ratings[i] >= 7) {
                assertSame(before[i], subjects[i].network);
            } else {
                assertNotSame(before[i], subjects[i].network);
                assertEquals(20, subjects[i].network.getWeights().length);
            }
        }
    }

    @Test
    public void subjectsWithoutNetworkAreNoError() {
        NeuralNetwork survivor = net();
        NeuralNetwork loser = net();
        Subject best = new Subject(10, null);
        Subject second = new Subject(8, survivor);
        Subject plain = new Subject(1, null);
        Subject trained = new Subject(2, loser);
        int generation = Evolution.getGeneration();

        // The array is not in rating order. By rating, best (10, no network) and second (8) are
        // the two kept, and of the rest only trained has a network to replace.
        Evolution.evolve(new TrainingSubject[]{plain, trained, second, best}, 2);

        assertNull(best.network);
        assertSame(survivor, second.network);
        assertNull(plain.network);
        assertNotNull(trained.network);
        assertNotSame(loser, trained.network);

        // nobody with a network at all: only the generation moves on
        Evolution.evolve(new TrainingSubject[]{new Subject(1, null), new Subject(2, null)}, 1);
        assertEquals(generation + 2, Evolution.getGeneration());
    }
}
