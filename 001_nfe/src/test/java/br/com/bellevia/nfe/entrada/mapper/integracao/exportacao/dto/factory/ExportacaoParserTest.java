/*
 * Unit test of how the export request parser handles dates. It builds a binding request with a
 * period inside one day and checks the hour of the start date in the resulting DTO.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.factory;

import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100.ExportacaoNFeEntradaRequest;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;

public class ExportacaoParserTest {

	/**
	 * The period of the export request is read on the 24-hour clock: 12:30 is half past noon.
	 */
	@Test
	public void testParseToRequestPeriodoAoMeioDia() throws Exception {
		ExportacaoNFeEntradaRequest request = new ExportacaoNFeEntradaRequest();
		request.setNumeroInicial("1");
		request.setQuantidadeMaxima("1");
		ExportacaoNFeEntradaRequest.PeriodoAutorizacao periodo = new ExportacaoNFeEntradaRequest.PeriodoAutorizacao();
		periodo.setDataInicial("2013-05-10 12:30:00");
		periodo.setDataFinal("2013-05-10 18:00:00");
		request.setPeriodoAutorizacao(periodo);

		ExportacaoNFRequestDTO dto = ExportacaoParser.getInstance().parseToRequest(request);

		// Calendar.getInstance uses the JVM default time zone. Reading 12:30 on a 1-to-12 hour
		// scale with no AM/PM marker would give hour 0 and fail here.
		Calendar inicio = Calendar.getInstance();
		inicio.setTime(dto.getPeriodoAutorizacao().getDataInicial());
		Assert.assertEquals(12, inicio.get(Calendar.HOUR_OF_DAY));
	}
}
