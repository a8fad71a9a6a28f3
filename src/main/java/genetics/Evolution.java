package genetics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.Comparator;

import neural.NetworkFactory;
import neural.NeuralNetwork;
import trainer.TrainingSubject;

/**
 * Genetic step of the training: the best-rated subjects keep their networks, every other subject
 * gets a crossover of two of theirs.
 */
public class Evolution {
    private static int generation = 0;

    private static Comparator<TrainingSubject> bestFirst = new Comparator<TrainingSubject>() {
        @Override
        public int compare(TrainingSubject a, TrainingSubject b) {
            return Float.compare(b.getRating(), a.getRating());
        }
    };

    /**
     * Ranks a copy of subjects by rating, best first; the caller's array keeps its order. Subjects
     * without a network (getNeuralNetwork() == null) neither breed nor get a child.
     * @param subjects the rated population
     * @param survivors how many of the best keep their networks unchanged
     */
    public static void evolve(TrainingSubject[] subjects, int survivors) {
        TrainingSubject[] ranked = Arrays.copyOf(subjects, subjects.length, TrainingSubject[].class);
        Arrays.sort(ranked, bestFirst);
        int kept = Math.min(survivors, ranked.length);

        Array<NeuralNetwork> parents = new Array<NeuralNetwork>();
        for (int i = 0; i < kept; i++) {
            if (ranked[i].getNeuralNetwork() != null)
                parents.add(ranked[i].getNeuralNetwork());
        }

        if (parents.size > 0) {
            for (int i = kept; i < ranked.length; i++) {
                if (ranked[i].getNeuralNetwork() == null)
                    continue;
                NeuralNetwork a = parents.get(MathUtils.random(parents.size - 1));
                NeuralNetwork b = parents.get(MathUtils.random(parents.size - 1));
                ranked[i].setNeuralNetwork(NetworkFactory.crossover(a, b));
            }
        }

        generation++;
    }

    public static int getGeneration() {
        return generation;
    }
}
