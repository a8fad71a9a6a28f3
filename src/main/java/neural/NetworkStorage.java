package neural;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class NetworkStorage {
    private static Json json = new Json();

    public static void saveWeights(float[] weights, int generation){
        // One file per generation on external storage; saving the same generation again replaces
        // the file.
        FileHandle diff = Gdx.files.external("neuralDNA_" + generation + ".json");
        json.toJson(weights, diff);
    }

    public static void saveStructure(int[] structure, int generation){
        FileHandle diff = Gdx.files.external("neuralStructure_" + generation + ".json");
        json.toJson(structure, diff);
    }
}
