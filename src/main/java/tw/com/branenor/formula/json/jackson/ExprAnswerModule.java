/*
 * Registers a Jackson serializer that writes an EvalAnswer as an object holding its double value,
 * its answer handler and an array of its evaluation histories. Adding this module to an
 * ObjectMapper makes this layout replace the default bean serialization for EvalAnswer.
 */
package tw.com.branenor.formula.json.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.json.PackageVersion;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import tw.com.branenor.formula.EvalAnswer;
import tw.com.branenor.formula.EvalHistory;

/**
 * 
 * Special serializer for {@link EvalAnswer}
 *
 */
public class ExprAnswerModule extends SimpleModule {

  public ExprAnswerModule() {
    super(PackageVersion.VERSION);
    super.addSerializer(EvalAnswer.class, new JsonSerializer<EvalAnswer>() {

      @Override
      public void serialize(EvalAnswer value, JsonGenerator gen, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (value != null) {
          gen.writeStartObject();
          gen.writeObjectField("value", value.doubleValue());
          gen.writeObjectField("answerHandler", value.getAnswerHandler());
          gen.writeFieldName("histories");
          gen.writeStartArray();
          // EvalAnswer is iterable over its histories; each one is handed to writeObject, so
          // whatever serializer the mapper has for EvalHistory decides its shape inside the array.
          for (EvalHistory history : value) {
            gen.writeObject(history);
          }
          gen.writeEndArray();
          gen.writeEndObject();
        }
      }

    });
  }

}
